#!/bin/bash
# Local XMPP server for the openfire push (com.talvifen.openfire.PushService): Debian's prosody, run from a
# config this script writes (nothing under /etc is used or changed).
#   build/prosody.sh start <dir> [domain] [port] [user:password ...]
#       writes <dir>/prosody.cfg.lua (virtual host <domain>, default localhost; client port <port>, default
#       5222; plain-text c2s with PLAIN auth, which Smack 3.2.1 with TLS disabled uses), registers each
#       user:password, starts prosody in the background and waits until the port answers.
#   build/prosody.sh stop <dir>
# The app finds the server through -Dopenfire.host (default 127.0.0.1), -Dopenfire.port, -Dopenfire.domain.
# Needs: apt-get install -y prosody
set -euo pipefail
cmd=$1; dir=$(mkdir -p "$2" && cd "$2" && pwd); shift 2
cfg=$dir/prosody.cfg.lua
if [ "$cmd" = stop ]; then
  [ -f "$dir/prosody.pid" ] && kill "$(cat "$dir/prosody.pid")" 2>/dev/null || true
  rm -f "$dir/prosody.pid"
  exit 0
fi
domain=${1:-localhost}; port=${2:-5222}; shift 2 || shift $#
mkdir -p "$dir/data" "$dir/certs"
me=$(id -un)
cat > "$cfg" <<CFG
-- written by build/prosody.sh
pidfile = "$dir/prosody.pid"
prosody_user = "$me"
run_as_root = true
certificates = "$dir/certs"
data_path = "$dir/data"
log = { info = "$dir/prosody.log"; error = "$dir/prosody.err" }
interfaces = { "127.0.0.1" }
c2s_ports = { $port }
s2s_ports = { }
component_ports = { }
http_ports = { }
https_ports = { }
admin_shell_socket = "$dir/prosody.sock"
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "vcard_legacy"; "offline"; "posix"; "admin_shell" }
modules_disabled = { "s2s" }
authentication = "internal_hashed"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false
VirtualHost "$domain"
CFG
for up in "$@"; do
  prosodyctl --config "$cfg" register "${up%%:*}" "$domain" "${up#*:}"
done
nohup prosody --config "$cfg" -F > "$dir/prosody.out" 2>&1 &
echo $! > "$dir/prosody.pid"
for i in $(seq 1 50); do
  if (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; then echo "prosody up on 127.0.0.1:$port ($domain)"; exit 0; fi
  sleep 0.2
done
echo "prosody did not start; see $dir/prosody.out $dir/prosody.err" >&2
exit 1
