#!/usr/bin/env bash
# Prints <dependency> entries for <dependencyManagement> that pin every library to the highest
# version some dependency asks for (what Gradle would pick; Maven picks the nearest).
# Usage: tools/upper-bounds.sh [extra mvn args]   (run in the project directory)
set -euo pipefail
repo=$(mvn -B -q -Dstyle.color=never help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | sed "s/\x1b\[[0-9;]*m//g" | tail -1)
[ -d "$repo" ] || repo=$HOME/.m2/repository
mvn -B org.apache.maven.plugins:maven-enforcer-plugin:3.5.0:enforce -Denforcer.rules=requireUpperBoundDeps "$@" 2>&1 |
  perl -ne '
    if (/upper bound dependencies error for ([^:\s]+):([^:\s]+):/) { $cur = "$1:$2"; next }
    next unless $cur;
    while (/\Q$cur\E:([0-9][^\s\[\]]*)/g) { push @{ $v{$cur} }, $1 }
    END { for my $k (sort keys %v) { print "$k @{$v{$k}}\n" } }' |
  while read -r ga versions; do
    best=$(printf '%s\n' $versions | sort -V | tail -1)
    g=${ga%%:*} a=${ga##*:}
    pom=$repo/${g//.//}/$a/$best/$a-$best.pom
    [ -f "$pom" ] || mvn -B -q dependency:get -Dtransitive=false -Dartifact="$g:$a:$best:pom" >/dev/null 2>&1 || true
    type=""
    grep -qs '<packaging>aar</packaging>' "$pom" && type="
      <type>aar</type>"
    printf '    <dependency>\n      <groupId>%s</groupId>\n      <artifactId>%s</artifactId>\n      <version>%s</version>%s\n    </dependency>\n' "$g" "$a" "$best" "$type"
  done
