#!/usr/bin/env bash
# Copies src/main/java into TARGETDIR/src-filtered, leaving out what build-excludes.txt names
# (paths under src/main/java, a folder standing for all below it; '#' starts a comment).
# usage: filter-src.sh BASEDIR TARGETDIR
set -euo pipefail
base=$1 target=$2
out=$target/src-filtered
rm -rf "$out"
mkdir -p "$target"
cp -a "$base/src/main/java" "$out"
while read -r line; do
  line=${line%%#*}
  line=$(echo "$line" | xargs)
  [ -n "$line" ] || continue
  rm -rf "${out:?}/$line"
done < "$base/build-excludes.txt"
