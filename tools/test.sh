#!/usr/bin/env bash
# Builds the app and runs all tests on a clean checkout: installs Debian's aapt and
# android-framework-res when missing (needs root), then runs Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res
fi
mvn -B test "$@"
