#!/usr/bin/env bash
# Prepares what AGP would: unpacks the AARs onto the class path, compiles and links the resources with
# Debian's aapt2 (R.java for the app and each AAR package), writes Robolectric's test_config.properties,
# and lays out the source tree that the compilers see (src/main/java less build/excluded-sources.txt).
set -euo pipefail
B=$1; T=${2:-$B/target}; AAPT2=${AAPT2:-aapt2}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/flat" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
IFS=: read -r -a AARS < <(cat "$T/aar-main.txt"; echo)
IFS=: read -r -a ALL < <(cat "$T/aar-all.txt"; echo)
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" "${@:3}"; else (cd "$2" && jar xf "$1" "${@:3}"); fi; }
# SmartRefreshLayout 2.1.0 is built on the old support library: rewrite it to AndroidX as AGP's Jetifier does
jetify() { local o=$T/jetified/$(basename "$1"); [ -f "$o" ] || { mkdir -p "$T/jetified"
  java -cp "$(ls "$T"/jetifier/*.jar | tr '\n' :)" "$B/build/Jetify.java" "$1" "$o" 2>/dev/null; }; echo "$o"; }
for i in "${!AARS[@]}"; do case $(basename "${AARS[$i]}") in refresh-*) AARS[$i]=$(jetify "${AARS[$i]}");; esac; done
for i in "${!ALL[@]}"; do case $(basename "${ALL[$i]}") in refresh-*) ALL[$i]=$(jetify "${ALL[$i]}");; esac; done
declare -A MAIN=(); for a in "${AARS[@]}"; do [ -n "$a" ] && MAIN[$a]=1; done
for a in "${ALL[@]}"; do
  [ -n "$a" ] || continue
  d=$T/aars/$(basename "$a" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unz "$a" "$d"; touch "$d/.done"
  fi
  out=$T/classes; [ -n "${MAIN[$a]:-}" ] || out=$T/test-classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unz "$j" "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

inline_macros() {   # aapt2 2.19 has no <macro>
  local v=$1/values/values.xml sedf; grep -q "<macro " "$v" 2>/dev/null || return 0; sedf=$(mktemp)
  sed -n 's#^ *<macro name="\([^"]*\)">\(.*\)</macro> *$#s|@macro/\1\\b|\2|g#p' "$v" > "$sedf"
  grep -rl "@macro/" "$1" | xargs -r sed -i -f "$sedf"; sed -i '/^ *<macro name=.*<\/macro> *$/d' "$v"; rm -f "$sedf"; }
LINK=(); DIRS=()
for ((i=${#AARS[@]}-1; i>=0; i--)); do
  [ -n "${AARS[$i]}" ] || continue
  d=$T/aars/$(basename "${AARS[$i]}" .aar); DIRS+=("$d"); r=$d/res
  [ -d "$r" ] && [ -n "$(ls -A "$r")" ] || continue
  f=$T/flat/$(basename "$d").zip
  if [ ! -f "$f" ]; then
    inline_macros "$r"
    find "$r" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
    sed -i '/<attr name="android:lStar"\/>/d' "$r/values/values.xml" 2>/dev/null || true
    "$AAPT2" compile --dir "$r" -o "$f"
  fi
  LINK+=(-R "$f")
done
rm -f "$T/flat/app.zip"; "$AAPT2" compile --dir "$B/src/main/res" -o "$T/flat/app.zip"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# the app's own resources are the last overlay, so they win over its libraries' (as in AGP's merge)
"$AAPT2" link -I "$FW" --manifest "$B/src/main/AndroidManifest.xml" --auto-add-overlay "${LINK[@]}" -R "$T/flat/app.zip" "${ASSETS[@]}" \
  --min-sdk-version 24 --target-sdk-version 34 --java "$T/generated-sources/r" --output-text-symbols "$T/R.txt" -o "$T/resources.ap_"

# one small R.java per AAR package, with the merged ids (what AGP does)
for d in "${DIRS[@]}"; do
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.raltevo.translatordevice ] || continue
  o=$T/generated-sources/r/${pkg//.//}/R.java; [ -f "$o" ] && continue; mkdir -p "$(dirname "$o")"
  awk -v pkg="$pkg" '
    FNR==NR { k=$2" "$3; v=$4; for(i=5;i<=NF;i++) v=v" "$i; m[k]=v; next }
    { t=$2; n=$3; k=t" "n; kk=k; if (n ~ /_android_lStar$/) { kk=t" "substr(n,1,length(n)-14)"_lStar" }
      if (kk in m) v=m[kk]; else if ($1=="int[]") v="{ }"; else { v="0"; print "missing " pkg " " k > "/dev/stderr" }
      if ($1=="int[]") { gsub(/[{}]/,"",v); v="{" v "}" }
      types[t]=1; line[t]=line[t] "    public static final " $1 " " n " = " ($1=="int[]" ? "new int[]" v : v) ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in types) print "  public static final class " t " {\n" line[t] "  }"; print "}" }
  ' "$T/R.txt" "$d/R.txt" > "$o" 2>/dev/null
done

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"

# the sources the compilers see: src/main/java less the files listed in build/excluded-sources.txt
rm -rf "$T/src"; mkdir -p "$T/src"
(cd "$B/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | sort > "$T/all-sources.txt"
grep -v '^\s*\(#\|$\)' "$B/build/excluded-sources.txt" 2>/dev/null | sort > "$T/excluded.txt" || true
comm -23 "$T/all-sources.txt" "$T/excluded.txt" | while read -r f; do
  mkdir -p "$T/src/$(dirname "$f")"; ln -s "$B/src/main/java/$f" "$T/src/$f"
done
