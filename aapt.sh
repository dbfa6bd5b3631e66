#!/usr/bin/env bash
# Run by the build (pom.xml) after Maven has copied every AAR to target/aar: unpacks each, puts its
# classes on the class path (target/classes), and runs Debian's aapt once over the app's and the
# androidx libraries' res to make R for the app and every library, and the resource apk that
# Robolectric loads (named in target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=() assets=()
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs+=("$pkg")
  [ -d "$d/assets/fonts" ] && assets=(-A "$d/assets")
  # The old support library's res clashes with androidx appcompat's; its R still comes from --extra-packages.
  if [ -d "$d/res" ] && [[ $pkg != android.support.* ]]; then
    # aapt 1 refuses <id name="…"/> among values; the same entry as an item passes.
    sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$d"/res/values/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=zalmenix.Sayed_Khalifa
PROPS
