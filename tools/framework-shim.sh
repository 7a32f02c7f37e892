#!/usr/bin/env bash
# Builds a small resource package "android" (package id 0x01) that holds the public framework
# resources of a newer API level (read from android.R in Robolectric's android-all jar) which the
# API 29 framework-res.apk lacks: android:attr/lStar, android:color/system_neutral1_1000, ...
# Given to aapt as a second -I after framework-res.apk, it lets libraries built for API 31+ link
# with their real resource ids. Values are placeholders: at test time Robolectric uses the real
# framework of the SDK it runs.
# Usage: framework-shim.sh ANDROID_ALL_JAR FRAMEWORK_RES_APK OUT_DIR   -> OUT_DIR/framework-shim.apk
set -euo pipefail
jar=$1 framework=$2 out=$3
apk=$out/framework-shim.apk
stamp=$out/.source
[ -f "$apk" ] && [ "$(cat "$stamp" 2>/dev/null)" = "$jar $framework" ] && exit 0

rm -rf "$out"; mkdir -p "$out/res/values"
types=(anim animator array attr bool color dimen drawable fraction id integer interpolator layout
       menu mipmap plurals raw string style transition xml)
classes=(); for t in "${types[@]}"; do classes+=("android.R\$$t"); done

# type name id, for every public resource of the newer API level
javap -constants -cp "$jar" "${classes[@]}" 2>/dev/null | perl -ne '
  $t = $1 if /^public final class android\.R\$(\w+)/;
  printf "%s %s 0x%08x\n", $t, $1, $2 if /public static final int (\w+) = (-?\d+);/' > "$out/newer.txt"

# type/name of every public resource that framework-res.apk already has
aapt dump resources "$framework" | perl -ne '
  print "$1\n" if /spec resource \S+ android:(\S+): flags=0x([0-9a-f]+)/ && (hex($2) & 0x40000000)' > "$out/have.txt"

perl -e '
  my ($have, $newer, $res) = @ARGV;
  open(my $h, "<", $have) or die; my %have = map { chomp; $_ => 1 } <$h>;
  open(my $n, "<", $newer) or die;
  my (@vals, @pubs);
  my %value = (
    attr     => sub { qq{<attr name="$_[0]"/>} },
    color    => sub { qq{<color name="$_[0]">#00000000</color>} },
    bool     => sub { qq{<bool name="$_[0]">false</bool>} },
    dimen    => sub { qq{<dimen name="$_[0]">0dp</dimen>} },
    integer  => sub { qq{<integer name="$_[0]">0</integer>} },
    string   => sub { qq{<string name="$_[0]"></string>} },
    id       => sub { qq{<item type="id" name="$_[0]"/>} },
    array    => sub { qq{<array name="$_[0]"/>} },
    drawable => sub { qq{<drawable name="$_[0]">#00000000</drawable>} },
    style    => sub { qq{<style name="$_[0]" parent=""/>} },
  );
  while (<$n>) {
    my ($type, $field, $id) = split;
    my $name = $field;
    $name =~ tr/_/./ if $type eq "style";          # R.style.Theme_Foo is style Theme.Foo
    next if $have{"$type/$name"} || !$value{$type};
    push @vals, "  " . $value{$type}->($name);
    push @pubs, qq{  <public type="$type" name="$name" id="$id"/>};
  }
  for (["values.xml", \@vals], ["public.xml", \@pubs]) {
    open(my $o, ">", "$res/values/$_->[0]") or die;
    print $o qq{<?xml version="1.0" encoding="utf-8"?>\n<resources>\n}, join("\n", @{ $_->[1] }), "\n</resources>\n";
  }
  print STDERR "framework-shim.sh: ", scalar(@pubs), " resources newer than framework-res.apk\n";
' "$out/have.txt" "$out/newer.txt" "$out/res"

cat > "$out/AndroidManifest.xml" <<'EOF'
<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />
EOF
# -x: package id 0x01, as the framework's own
aapt package -f -x -M "$out/AndroidManifest.xml" -S "$out/res" -F "$apk"
echo "$jar $framework" > "$stamp"
