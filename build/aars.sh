#!/bin/sh
# Unpacks each AAR that copy-dependencies put in target/aars: its classes go to target/classes,
# its res joins the app's in one aapt run, which writes R for the app and every library package
# and the resource package that Robolectric loads (target/textcoder.ap_).
set -e
cd "$(dirname "$0")/.."
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res=""
packages=""
for aar in target/aars/*.aar; do
	dir=target/aar/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'; fi
	if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
	packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
	--extra-packages "${packages#:}" -F target/textcoder.ap_
