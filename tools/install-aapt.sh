#!/bin/sh
# Installs the Debian tools the Maven build needs to compile Android resources.
# Does nothing when they are already there. Run by the pom (antrun) before aapt.
set -e
need=""
command -v aapt >/dev/null 2>&1 || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v unzip >/dev/null 2>&1 || need="$need unzip"
[ -z "$need" ] && exit 0
echo "installing:$need"
SUDO=""; [ "$(id -u)" -eq 0 ] || SUDO="sudo"
$SUDO apt-get update -qq
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends $need
