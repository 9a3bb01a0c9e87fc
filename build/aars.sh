#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes, or target/test-classes for test-only ones) and runs Debian's aapt over the
# app's resources and theirs: R classes into target/generated-sources/r, compiled resources
# into target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
TEST_ONLY=" monitor "
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res_args=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -d "$dir/res" ] && python3 build/fixres.py "$dir/res"
    out=$T/classes; [[ "$TEST_ONLY" == *" $name "* ]] && out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
stamp=$T/resources.stamp
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar -newer $stamp -print -quit)" ]; then
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_
  # Every other package gets an R whose inner classes extend the app's, so that one table serves all.
  app=$T/generated-sources/r/com/velretix/browser/R.java
  sed -i 's/public static final class/public static class/' $app
  python3 build/rpatch.py $app $(ls $T/aar/*/newer-attrs.txt 2>/dev/null)
  kinds=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' $app)
  for pkg in io.adx3.library com.facebook "${packages[@]}"; do
    dir=$T/generated-sources/r/${pkg//.//}; mkdir -p $dir
    { echo "package $pkg;"; echo "public final class R {"
      for k in $kinds; do echo "  public static final class $k extends com.velretix.browser.R.$k {}"; done
      echo "}"; } > $dir/R.java
  done
  touch $stamp
fi
