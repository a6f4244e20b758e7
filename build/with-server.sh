#!/usr/bin/env bash
# Runs a command with the stand-in server (stubs/server/StubServer.java) up on a free loopback port,
# passing its address as -Dphoto.server.url (AppConfig.getServerUrl()); stops the server afterwards.
set -euo pipefail
cd "$(dirname "$0")/.."
port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
mkdir -p target
java stubs/server/StubServer.java --port "$port" > target/stub-server.log 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null || true' EXIT
for _ in $(seq 1 100); do
  python3 -c "import urllib.request; urllib.request.urlopen('http://127.0.0.1:$port/health', timeout=1)" 2>/dev/null && break
  sleep 0.3
done
"$@" "-Dphoto.server.url=http://127.0.0.1:$port/"
