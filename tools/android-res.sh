#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project's root. Unpacks the AARs that Maven resolved
# (their classes into target/classes, test-only ones into target/test-classes), then has Debian's
# aapt write R for the app and for each library package, and the resource table that Robolectric
# loads through com/android/tools/test_config.properties.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/assets

unpack() { # $1: the AAR list that maven-dependency-plugin wrote, $2: where their classes go
  for aar in $(tr ':' ' ' < "$1"); do
    d=$t/aar/$(basename "$aar" .aar)
    [ -d "$d" ] && continue # the test list holds the compile-scope AARs too
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack $t/aars.txt $t/classes
unpack $t/test-aars.txt $t/test-classes

packages=() dirs=()
for d in $t/aar/*; do
  if [ -d "$d/res" ]; then
    # Debian's aapt rejects the <id name="x"/> shorthand and the android:lStar attribute.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' -e '/android:lStar/d' {} +
    dirs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_

# androidx.core reads ColorStateListItem_android_lStar, dropped above: alias it to lStar.
grep -rl 'int ColorStateListItem_lStar =' $t/generated-sources/r | xargs sed -i \
  's/^\(\s*public static int\) ColorStateListItem_lStar = \([0-9]*\);/&\n\1 ColorStateListItem_android_lStar = \2;/'

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=com.telmelix.bookland
EOF
