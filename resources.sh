#!/usr/bin/env bash
# Build step, run by Maven's antrun after it copies every AAR of the build to target/aar: unpacks
# them, puts their classes on the class path (target/classes), patches their resources where
# Debian's aapt (v1, API 29) rejects them, and makes R and target/resources.ap_ with aapt.
set -euo pipefail
cd target
rm -rf aar-x
mkdir -p aar-x classes generated-sources/r
res=() pkgs=()
for aar in aar/*.aar; do
    d=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
rm -rf aar-x/*/res/*-v3[1-9]*
find aar-x -path '*/res/values*/*.xml' -print0 | xargs -0 -r perl -0ne \
    'print "$1=$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' > macros.txt
find aar-x -path '*/res/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    BEGIN { local $/ = "\n"; open my $f, "<", "macros.txt"; %m = map { chomp; split /=/, $_, 2 } <$f> }
    s/\@macro\/([\w.]+)/$m{$1}/g; s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/(<attr name="android:[^"]+") format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
    s/<attr name="android:lStar"\s*\/>/<attr format="float" name="android_lStar"\/>/g'
find aar-x -path '*/res/layout*/*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -J generated-sources/r -F resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
