#!/usr/bin/env bash
# Android steps that Maven cannot do by itself. Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the AAR closure to target/aars/{main,test}.
#   build/android-prep.sh <basedir> [framework-res.apk] [manifest-merger class path]
# Tools: Debian's `aapt2` (package aapt) and framework-res.apk (package android-framework-res, API 29),
# from apt on amd64 and arm64 alike.
# 1. unzips each AAR into target/aars/<scope>/<name>/ and its classes.jar (+ libs/*.jar) into
#    target/classes (main scope) or target/test-classes (test scope); compiles its res with aapt2 (once)
#    (+) merges the app manifest with the AARs' manifests (if a merger class path is given)
# 2. aapt2 link: every AAR's res, then the app's (last, so the app's values win) against framework-res.apk
#    -> target/android/resources.ap_, the app R (ng.jiji.app) and the module R classes -> target/generated-sources/r
# 3. writes an R.java for every library package (its own R.txt symbols, the app's final ids)
# 4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$(cd "${1:?basedir}" && pwd)
FRAMEWORK_RES=${2:-/usr/share/android-framework-res/framework-res.apk}
MERGER_CP=${3:-}   # class path of com.android.tools.build:manifest-merger; empty: no merging
T="$BASE/target"
AAPT2=${AAPT2:-aapt2}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
RES="$BASE/src/main/res"
GEN="$T/generated-sources/r"
OUT="$T/android"
# packages of the app's modules whose R the code imports: the same ids as the app's R
# AARs whose resources and manifest are left out: intercom-sdk-base's layouts and activities name resources of its own dependencies
# (composer, Compose UI, ...), which the build leaves out (the pom takes only its classes.jar)
NO_RES='intercom-sdk-base'
MODULES=ng.jiji.views:ng.jiji.game:ng.jiji.fluentsnackbar:ng.jiji.ui_theme:ng.jiji.monetize:ng.jiji.imageloader:com.sellanor.inappchat
command -v "$AAPT2" >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "android-prep: needs $AAPT2 and $FRAMEWORK_RES: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes" "$OUT"

# Core >= 1.7 declares <attr name="android:lStar"/> (API 31), which framework-res 29 lacks: it becomes a local
# attribute, so that R.styleable.ColorStateListItem_android_lStar still exists (core reads it on API >= 31;
# hasValue() is false and it takes app:lStar, as on older devices).
fix_res() {
  # folders for API 30+ (material's values-v31/color-v31 dynamic colours) name framework resources that API 29 lacks
  find "$1" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr format="float" name="android_lStar"/>#g' {} +
}

# -- 1. AARs -------------------------------------------------------------------------------
# When the set of AARs changed, start the class dirs afresh (stale library classes would stay otherwise).
shopt -s nullglob extglob
self=$(cksum < "$0")
fingerprint=$(cd "$T/aars" && ls -l main/*.aar test/*.aar 2>/dev/null | awk '{print $5, $NF}'; echo "$self")
if [ "$fingerprint" != "$(cat "$T/aars/.fingerprint" 2>/dev/null)" ]; then
  rm -rf "$T/classes" "$T/test-classes" "$T"/aars/main/*/ "$T"/aars/test/*/
  mkdir -p "$T/classes" "$T/test-classes"
fi
libdirs=()   # every unpacked AAR, main scope first
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$T/aars/$scope"/*.aar; do
    d="${aar%.aar}"
    if [ ! -f "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        unzip -q -o "$j" -d "$dest"
      done
      # a module descriptor in target/classes would switch javac/surefire to the module path
      rm -rf "$dest/module-info.class" "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/*.DSA "$dest"/META-INF/versions
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        fix_res "$d/res"
        "$AAPT2" compile --dir "$d/res" -o "$d/res.zip"
      fi
      touch "$d/.unpacked"
    fi
    libdirs+=("$d")
  done
done
echo "$fingerprint" > "$T/aars/.fingerprint"
# the app's own classes are compiled afresh each build (a class of a file since left out must not linger)
rm -rf "$T/classes/ng" "$T/classes/jiji" "$T/classes/com/sellanor" "$T/classes/com/melvadex" "$T/classes/com/lanrenix" \
  "$T"/classes/androidx/lifecycle/ViewModelStoreManager*

# -- 1b. merged manifest: app + every AAR's manifest (providers such as androidx.startup's) ------
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
if [ -n "$MERGER_CP" ]; then
  libmf=$(for d in "${libdirs[@]}"; do [[ "$d" == *@($NO_RES)* ]] && continue; [ -f "$d/AndroidManifest.xml" ] && echo "$d/AndroidManifest.xml"; done | paste -sd: -)
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$MERGER_CP" com.android.manifmerger.Merger --main "$MANIFEST" ${libmf:+--libs "$libmf"} \
    --placeholder applicationId="$pkg" --out "$OUT/AndroidManifest.xml" --log WARNING
  MANIFEST="$OUT/AndroidManifest.xml"
fi

# -- 2. aapt2 link -------------------------------------------------------------------------
# -R is an overlay: a later one wins, so the libraries come first and the app last.
overlays=(); assets=()
for d in "${libdirs[@]}"; do
  [[ "$d" == *@($NO_RES)* ]] && continue
  [ -f "$d/res.zip" ] && overlays+=(-R "$d/res.zip")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
done
if [ -d "$RES" ]; then
  rm -f "$OUT/app-res.zip"
  "$AAPT2" compile --dir "$RES" -o "$OUT/app-res.zip"
  overlays+=(-R "$OUT/app-res.zip")
fi
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets" "${assets[@]}")
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT2" link -o "$OUT/resources.ap_" -I "$FRAMEWORK_RES" --manifest "$MANIFEST" --warn-manifest-validation --auto-add-overlay \
  "${overlays[@]}" "${assets[@]}" --java "$GEN" --extra-packages "$MODULES" --output-text-symbols "$OUT/R.txt"

# the sources hold their own ng.jiji.app.Manifest (permission names); aapt2's copy would clash with it
[ -f "$BASE/src/main/java/${pkg//.//}/Manifest.java" ] && rm -f "$GEN/${pkg//.//}/Manifest.java"

# -- 3. library R classes: symbols from the library's R.txt, ids from the app's R.txt ----------
nlib=0
for d in "${libdirs[@]}"; do
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] || continue
  f="$GEN/${p//.//}/R.java"
  # a library R.java already present in the sources is left alone (its ids are pinned in res/values/public.xml)
  [ -f "$BASE/src/main/java/${p//.//}/R.java" ] || [ -f "$f" ] && continue
  mkdir -p "$(dirname "$f")"
  awk -v pkg="$p" '
    NR == FNR { k = $1 " " $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; app[k] = v; next }
    { k = $1 " " $2 " " $3
      if (!(k in app)) { missing++; next }   # stale symbol of an older dependency version
      if (!($2 in body)) order[++n] = $2
      v = app[k]
      if ($1 == "int[]") { gsub(/[{}]/, "", v); body[$2] = body[$2] "    public static final int[] " $3 " = {" v "};\n" }
      else body[$2] = body[$2] "    public static final int " $3 " = " v ";\n" }
    END { printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], body[order[i]]
          print "}"
          if (missing) printf "android-prep: %s: %d R.txt symbols not in the app, skipped\n", pkg, missing > "/dev/stderr" }' "$OUT/R.txt" "$d/R.txt" > "$f"
  nlib=$((nlib + 1))
done

# -- 4. Robolectric test config (binary resources: resource apk + manifest + package) ---------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$pkg
PROPS
echo "android-prep: ${#libdirs[@]} AARs, app R + $nlib library R classes, $OUT/resources.ap_ (aapt2, -I $FRAMEWORK_RES)"
