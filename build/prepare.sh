#!/usr/bin/env bash
# The Android steps Maven has no plugin for, run in generate-sources:
# 1. unpack each AAR (dependency:copy-dependencies put them in target/aars) and expand its
#    classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
# 2. run Debian's aapt over src/main/res and the AARs' res: R.java for the app and every AAR
#    package, and target/resources.ap_ for Robolectric;
# 3. copy src/main/java to target/main-src.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes

# aapt v1 reads neither a format on a redeclared android: attr nor <id name="x"/>.
fix_values() {
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
    -e 's/(<attr[^>]*) format="[^"]*"([^>]*name="android:[^"]*")/\1\2/g' \
    -e 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g'
}

unpack() { # aar, classes dir
  local name dir
  name=$(basename "$1" .aar); dir=$T/aar/$name
  [ -f "$2/.aar-$name" ] && return 0
  rm -rf "$dir"; unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
  done
  [ -d "$dir/res" ] && fix_values "$dir/res"
  touch "$2/.aar-$name"
}

for aar in $T/aars/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

# R and resources.ap_
res_args=() packages=()
for aar in $T/aars/main/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
gen=$T/generated-sources/r
rm -rf $gen; mkdir -p $gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $gen --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/resources.ap_ \
  | { grep -v '^nothing matches overlay file' || true; }

# The libraries' R copies hold the same ids as the app's R: make them empty subclasses of it,
# which keeps javac from compiling forty copies of every id.
app_r=$gen/es/velvitro/mirasur/R.java
sed -i 's/public static final class/public static class/' $app_r
classes=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' $app_r)
for pkg in "${packages[@]}"; do
  [ "$pkg" = es.velvitro.mirasur ] && continue
  file=$gen/${pkg//.//}/R.java
  { echo "package $pkg;"; echo "public final class R {"
    for c in $classes; do echo "  public static final class $c extends es.velvitro.mirasur.R.$c {}"; done
    echo "}"; } > "$file"
done

rm -rf $T/main-src; cp -rp src/main/java $T/main-src
