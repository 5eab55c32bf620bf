#!/usr/bin/env bash
# Android build step for Maven: unpacks the AAR dependencies (classes onto the class path, resources
# for aapt), makes the R classes with Debian's aapt and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1; target=$2
aars=$target/aars; work=$target/aar; gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

unpack_jar() { # jar, destination, prefix for kotlin_module names
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" -d "$tmp" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' || true
  for m in "$tmp"/META-INF/*.kotlin_module; do [ -e "$m" ] && mv "$m" "$tmp/META-INF/$3_$(basename "$m")"; done
  cp -r "$tmp"/. "$2"/; rm -rf "$tmp"
}

res_args=(); packages=()
for scope in compile test; do
  [ -d "$aars/$scope" ] || continue
  dest=$target/classes; [ $scope = test ] && dest=$target/test-classes
  for aar in "$aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar); d=$work/$name
    if [ ! -e "$d/.done-$scope" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unpack_jar "$j" "$dest" "$name"; done
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr name="android:lStar"\s*/>##g' {} +
      fi
      touch "$d/.done-$scope"
    fi
    if [ $scope = compile ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^online.galrozo.messenger$' | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
# The app's own R.java with its fixed ids is in src/main/java.
rm -f "$gen/online/galrozo/messenger/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=online.galrozo.messenger
PROPS
