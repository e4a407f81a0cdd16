#!/bin/bash
# Called by exec-maven-plugin at generate-sources, after maven-dependency-plugin copied the AARs to
# target/aar-files/{main,test}/<artifactId>.aar. Working directory: the project base directory.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res (API 29)
APP_PACKAGE=com.sc.shell   # the manifest's package
rm -rf $T/aar $T/aar-res $T/generated-sources/r
mkdir -p $T/aar-res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

S_ARGS=(); [ -d src/main/res ] && S_ARGS=(-S src/main/res)
PKGS=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in $T/aar-files/$scope/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); d=$T/aar/$n; mkdir -p $d
    unzip -qo "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d $d 2>/dev/null || true
    # the AAR's classes (and jars in its libs/) onto the class path
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
    for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    # a library with resources: its res/ becomes an aapt overlay, and its package gets an R class
    if [ $scope = main ] && [ -d $d/res ] && [ -s $d/R.txt ]; then
      cp -r $d/res $T/aar-res/$n
      S_ARGS+=(-S $T/aar-res/$n)
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
    fi
  done
done

# Make aapt2-era library resources link with aapt1 against the API-29 framework:
#  - drop qualifier folders for API 30+ (e.g. values-v31 uses android:windowSplashScreen*, unknown to API 29)
find $T/aar-res -mindepth 2 -maxdepth 2 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
#  - aapt1 does not know the <id name=".."/> tag
sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' $T/aar-res/*/values*/*.xml

A_ARGS=(); [ -d src/main/assets ] && A_ARGS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
echo "aapt: R for $APP_PACKAGE and ${#PKGS[@]} library packages: $EXTRA"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${S_ARGS[@]}" "${A_ARGS[@]}" -I $FW \
  --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_

# Robolectric's build-system API (read by org.robolectric.internal.DefaultManifestFactory; 4.18.1 reads
# only these three keys): binary resources from the aapt-built apk (which also carries the assets)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
