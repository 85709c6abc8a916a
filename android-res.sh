#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) after copy-dependencies put every AAR in target/aars/.
# 1. unzip each AAR; its classes.jar (+libs/*.jar) into target/classes (kotlinc/javac/surefire class path);
#    the refresh-layout jars, built against the support library, are mapped to androidx by jarjar first
# 2. aapt v1: app + library res/ vs the API 29 framework -> target/resources.ap_ + app R.java + target/R.txt
# 3. R.java per library package with a non-empty R.txt: just its symbols, final ids (libs read R at runtime)
# 4. Robolectric config: target/test-classes/com/android/tools/test_config.properties
set -euo pipefail; shopt -s nullglob
APP_PKG="$1"
cd "$(dirname "$0")"
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

GEN="$T/generated-sources/r"
rm -rf "$GEN" "$T/r-keys"; mkdir -p "$GEN" "$T/r-keys" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(-S src/main/res)   # first -S wins on conflicts: app, then libraries
for aar in "$T"/aars/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  if [[ "$(basename "$aar")" == io.github.scwang90.* ]]; then
    java -cp "$T/jarjar/*" org.pantsbuild.jarjar.Main process support-to-androidx.rules "$d/classes.jar" "$d/androidx.jar"
    mv "$d/androidx.jar" "$d/classes.jar"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    # AAPT2-only syntax that aapt v1 rejects: <id name=../>, a format on android: attrs,
    # and forward @id/ references inside one layout (aapt v1 wants @+id/ there)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    cat "$d/R.txt" >> "$T/r-keys/$pkg"
  fi
done

aapt package -f --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I "$FRAMEWORK" --custom-package "$APP_PKG" \
  -m -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_"

# library R classes: the lines of the full R.txt whose "type name" a library's R.txt lists
for keys in "$T"/r-keys/*; do
  pkg=$(basename "$keys")
  mkdir -p "$GEN/${pkg//.//}"
  awk 'NR==FNR { full[$2" "$3] = $0; next }
       (($2" "$3) in full) && !seen[$2" "$3]++ { print full[$2" "$3] }' "$T/R.txt" "$keys" |
  sort -s -k2,2 |
  awk -v pkg="$pkg" '
    BEGIN { print "package " pkg ";\npublic final class R {" }
    { val = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", val)
      if ($2 != cls) { if (cls != "") print "  }"; cls = $2; print "  public static final class " cls " {" }
      print "    public static final " $1 " " $3 " = " val ";" }
    END { if (cls != "") print "  }"; print "}" }' > "$GEN/${pkg//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
