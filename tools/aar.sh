#!/bin/bash
# Maven puts no AAR on a class path: this unpacks the classes.jar of each AAR that the build copied to
# target/aar into target/classes (those only the tests use, from target/aar-test, into target/test-classes),
# and packages the app's and the AARs' resources with Debian's aapt into target/app.ap_ for Robolectric. Of the AARs, only those whose R the app's jobs reach bring their resources
# and get an R class: Debian's aapt cannot read the newer resource files of some others.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/gen && mkdir -p $T/classes $T/gen
res=() packages=()
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar) classes=$T/classes
    [[ $aar == $T/aar-test/* ]] && { [ -f $T/aar/${aar##*/} ] && continue; classes=$T/test-classes; }
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $classes
    [[ $aar =~ /(play-services-basement|startup-runtime|work-runtime)- ]] || continue
    res+=(-S "$d/res") && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_ -J $T/gen
# Debian's aapt writes one R.java, even with --extra-packages: each AAR package gets a copy under its name.
for p in "${packages[@]}"; do
    mkdir -p $T/gen/${p//.//} && sed "s/^package .*;/package $p;/" $T/gen/R.java > $T/gen/${p//.//}/R.java
done
rm $T/gen/R.java
