#!/usr/bin/env bash
# Android part of the Maven build (run by pom.xml at generate-sources; argument: the target folder).
# Unpacks the classes of each aar that maven-dependency-plugin copied to target/aars, lets Debian's
# aapt compile the app's resources with the aars' resources into R classes and a resource apk, and
# writes the test_config.properties through which Robolectric finds that apk.
set -euo pipefail
cd "$(dirname "$0")"
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

packages=()
resources=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  # androidx.test's aars come with Robolectric, so their classes go to the tests
  classes=$target/classes
  case $(basename "$aar") in monitor-*|espresso-*) classes=$target/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$classes"
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ]; then
    resources+=(-S "$dir/res")
  fi
done

aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${resources[@]}" \
  -A src/main/assets \
  -I "$framework" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(realpath "$target/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_merged_assets=$(realpath src/main/assets)
android_custom_package=de.peldevel.apk.ownorientation
EOF
