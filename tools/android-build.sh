#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has written the AAR lists target/aar/main.txt and target/aar/test.txt.
#   1. unpack every AAR (direct and transitive) once into target/aar/<group path>/<artifact>/<version>/
#      and rewrite the few aapt2-only forms in its res/ that aapt v1 rejects
#   2. main-scope AAR classes (classes.jar, libs/*.jar) -> target/classes,
#      test-only AAR classes (e.g. androidx.test:monitor from Robolectric) -> target/test-classes
#   3. aapt (v1) links the app's res + every AAR's res against the API 29 framework-res.apk
#      (plus, unless SHIM_FROM is "none", a shim with the newer public framework resources):
#      R.java for the app and a small R.java per library package -> target/generated-sources/aapt
#      resource APK for Robolectric                             -> target/app.ap_
#      merged assets                                            -> target/merged-assets
# Usage: android-build.sh BASEDIR TARGET APP_PACKAGE FRAMEWORK_RES_APK LOCAL_REPO SHIM_FROM [MODULE_PACKAGES]
#   MODULE_PACKAGES: colon-separated packages of the app's own modules that get an R like a library's
#   SHIM_FROM: the android-all jar whose android.R lists the newer resources, or "none"
set -euo pipefail

base=$1 target=$2 app_pkg=$3 framework=$4 repo=${5%/} shim_from=${6:-none} module_pkgs=${7:-}
here=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
aars=$target/aar
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt

command -v aapt >/dev/null || { echo "android-build.sh: aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-build.sh: $framework not found: apt-get install -y android-framework-res" >&2; exit 1; }
includes=(-I "$framework")
if [ "$shim_from" != none ]; then
  bash "$here/framework-shim.sh" "$shim_from" "$framework" "$target/framework-shim"
  includes+=(-I "$target/framework-shim/framework-shim.apk")
fi

extract() { # zip-file dest-dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

# AAR path in the local repo -> its unpacked directory
unpacked() { local rel=${1#"$repo"/}; echo "$aars/$(dirname "$rel")"; }

# AARs are built with aapt2; aapt v1 rejects these forms in their res/:
#   <id name="x"/>                              -> <item type="id" name="x"/>
#   <attr format="dimension" name="android:y"/>  inside a declare-styleable: the android: attr is
#                                                  already defined by the framework, keep a plain reference
#   <dimen name="z">30%</dimen>                  -> <item name="z" type="dimen" format="fraction">30%</item>
#   <macro> and @macro/ references, @id/ forward references: see below
aapt1_compat() { # res-dir
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s{<id(\s+name="[^"]*")\s*/>}{<item type="id"$1/>}g;
    s{<id(\s+name="[^"]*")\s*>\s*</id>}{<item type="id"$1/>}g;
    s{<dimen(\s+name="[^"]*")\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item$1 type="dimen" format="fraction">$2</item>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:)}{$1$2}g;
    s{(<attr\b[^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
  '
  # <macro name="m">value</macro> (aapt2 only): drop the definitions, write the value where @macro/m stood
  find "$1" -name '*.xml' -type f -print0 | xargs -0 -r perl -e '
    my (%m, %text);
    for my $f (@ARGV) { local $/; open(my $h, "<", $f) or die; $text{$f} = <$h>; }
    for my $s (values %text) { $m{$1} = $2 while $s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs; }
    exit 0 unless %m;
    for (1 .. 5) { s{\@macro/([\w.]+)}{$m{$1} // "\@macro/$1"}ge for values %m; }
    for my $f (keys %text) {
      my $s = $text{$f};
      $s =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>\s*?\n?}{}gs;
      $s =~ s{\@macro/([\w.]+)}{$m{$1} // "\@macro/$1"}ge;
      next if $s eq $text{$f};
      open(my $h, ">", $f) or die; print $h $s; close $h;
    }'
  # aapt2 resolves @id/x before x is declared (@+id/x later in the file or elsewhere); aapt v1 does not
  find "$1" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

unpack() { # aar
  local dir; dir=$(unpacked "$1")
  if [ ! -f "$dir/.unpacked" ] || [ "$1" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; extract "$1" "$dir"; aapt1_compat "$dir/res"; touch "$dir/.unpacked"
  fi
}

add_classes() { # aar dest-classes-dir
  local dir jar; dir=$(unpacked "$1")
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && extract "$jar" "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}

split() { [ -f "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t main_aars < <(split "$aars/main.txt")
mapfile -t test_aars < <(split "$aars/test.txt")

mkdir -p "$target/classes" "$target/test-classes"
for aar in "${main_aars[@]}"; do unpack "$aar"; add_classes "$aar" "$target/classes"; done
for aar in "${test_aars[@]}"; do
  case " ${main_aars[*]} " in *" $aar "*) continue ;; esac
  unpack "$aar"; add_classes "$aar" "$target/test-classes"
done

# Resources: the app's res first (it wins), then each AAR in Maven's resolution order
# (pom order, breadth first). aapt v1 treats every -S after the first as an overlay; for a
# resource defined in several dirs the first -S wins.
res_args=(-S "$base/src/main/res")
extra=()
[ -n "$module_pkgs" ] && IFS=: read -r -a extra <<< "$module_pkgs"
merged_assets=$target/merged-assets
rm -rf "$merged_assets"; mkdir -p "$merged_assets"
for aar in "${main_aars[@]}"; do
  dir=$(unpacked "$aar")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$merged_assets/"
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && extra+=("$pkg")
  fi
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$merged_assets/"

rm -rf "$gen"; mkdir -p "$gen"
# With the shim, aapt's resource table holds two "android" packages and logs thousands of harmless
# warnings about their entry counts, and cannot name shim ids (#0101xxxx) in a few warnings: drop those.
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" -A "$merged_assets" \
  "${includes[@]}" \
  -J "$gen" --output-text-symbols "$target" \
  -F "$target/app.ap_" 2>&1 |
  { grep -vE '^ResourceType W .*(entry count inconsistent|is beyond type entryCount|is larger than entry count)|^warning: Package not found for resource #01' || true; }

# Library R classes. A library's classes.jar reads its own R fields at run time (they were not
# constants when it was built), e.g. getstatic androidx/appcompat/R$attr.actionBarSize. The JVM
# resolves a static field through superclasses, so each library R$<type> just extends the app's
# R$<type>: a few bytes per library instead of a full copy of every id (aapt --extra-packages).
app_r=$gen/${app_pkg//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
mapfile -t types < <(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$app_r")
mapfile -t lib_pkgs < <(printf '%s\n' "${extra[@]}" | sort -u)
for pkg in "${lib_pkgs[@]}"; do
  mkdir -p "$gen/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "/** Generated by android-build.sh: ids come from $app_pkg.R */"
    echo "public final class R {"
    echo "  private R() {}"
    for t in "${types[@]}"; do echo "  public static final class $t extends $app_pkg.R.$t {}"; done
    echo "}"
  } > "$gen/${pkg//.//}/R.java"
done
echo "android-build.sh: ${#main_aars[@]} main AARs, $(( ${#res_args[@]} / 2 )) res dirs, R for $app_pkg and ${#lib_pkgs[@]} library packages"
