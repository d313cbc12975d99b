#!/usr/bin/env bash
# Called by Maven in generate-sources: opens the AARs that copy-dependencies put in target/aars,
# puts their classes where javac and the tests find them, makes their resources readable for
# Debian's aapt (v1), then generates R for the app and each library, the resources APK, and the
# config through which Robolectric finds them.
set -euo pipefail
base=$1
target=$2
out=$target/aar
gen=$target/generated-sources/r
tools=$target/test-classes/com/android/tools
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$tools" "$target/classes" "$target/test-classes"

res=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$out/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    # Robolectric's own AARs (androidx.test) serve the tests only.
    case $(basename "$aar") in
        monitor-*|espresso-*) classes=$target/test-classes ;;
        *) classes=$target/classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$classes"
    fi
    if [ -d "$dir/res" ]; then
        rm -rf "$dir"/res/*-v31
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name=#<item type="id" name=#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" \
    -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.apk"

cat > "$tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.fenlaro.judai_shayari_in_hindi
PROPS
