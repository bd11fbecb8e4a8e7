#!/usr/bin/env bash
# Maven's generate-sources step for Android: see resources.py beside this file.
set -euo pipefail
python3 "$(dirname "$0")/resources.py" "$(cd "$(dirname "$0")/.." && pwd)" "$1"
