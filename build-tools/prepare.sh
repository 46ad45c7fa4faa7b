#!/usr/bin/env bash
# Runs at generate-sources: unpacks the AARs (classes into target/classes, res/ for aapt), links the
# resources with Debian's aapt (R classes and the resource APK Robolectric reads), and fills
# target/kt-src with the sources kotlinc compiles: every .kt and .java file not in pom.xml's excludes.
set -e
T=$(mkdir -p ${1:-target} && cd ${1:-target} && pwd); EXCL=${2:-pom.xml}; case "$EXCL" in *excludesFile*) EXCL=pom.xml;; esac
# every build starts from clean classes: no stale output of files that have left the build
rm -rf $T/aar $T/generated-sources/r $T/kt-src $T/classes $T/kotlin-classes $T/kotlin-ic
mkdir -p $T/kotlin-classes
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/kt-src
S=""; P="com.cyvozo.lib_common:com.cyvozo.lib_thirdparty"
for f in $T/aars/*.aar; do
  n=$(basename $f .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -q -o $f)
  [ -f $T/aar/$n/classes.jar ] && (cd $T/classes && unzip -q -o $T/aar/$n/classes.jar -x 'META-INF/*')
  # Kotlin finds an AAR's top-level functions (e.g. rxbinding3's View.clicks()) only through its module file
  [ -f $T/aar/$n/classes.jar ] && (cd $T/classes && unzip -q -o $T/aar/$n/classes.jar 'META-INF/*.kotlin_module' 2>/dev/null || true)
  for j in $T/aar/$n/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -q -o "$j" -x 'META-INF/*'); done
  if [ -d $T/aar/$n/res ] && [ -n "$(ls $T/aar/$n/res)" ]; then
    S="$S -S $T/aar/$n/res"; pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1); P="$P:$pk"
  fi
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $ASSETS --extra-packages $P \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$(cd $T && pwd)/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
R=$(pwd)
# the sources kotlinc and javac see: all but the excluded
if [ "$EXCL" = pom.xml ]; then
  sed -n '/<!-- EXCLUDES-BEGIN -->/,/<!-- EXCLUDES-END -->/s/.*<exclude>\(.*\)<\/exclude>.*/\1/p' pom.xml | sort > $T/excluded.txt
else sort "$EXCL" > $T/excluded.txt; fi
(cd src/main/java && find . \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) | comm -23 - $T/excluded.txt |
while read -r f; do mkdir -p "$T/kt-src/$(dirname "$f")"; ln -s "$R/src/main/java/$f" "$T/kt-src/$f"; done
