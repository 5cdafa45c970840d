#!/usr/bin/env bash
# Builds New26Jan.sqlite from sample.sql and splits it, in order, into res/raw/android1..android8
# (MainDatabase joins them back): cat android1 ... android8 is the database.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
raw="$here/../res/raw"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
db="$tmp/New26Jan.sqlite"
sqlite3 -bail "$db" < "$here/sample.sql"
sqlite3 "$db" 'VACUUM;'
mkdir -p "$raw"
rm -f "$raw"/android[1-8]
split -n 8 -a 1 --numeric-suffixes=1 "$db" "$raw/android"
ls -l "$db" "$raw"/android[1-8]
