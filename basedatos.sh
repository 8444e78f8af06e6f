#!/usr/bin/env bash
# Installs and starts PostgreSQL 15, and creates the listasnegras database with its schema (as root).
set -eu
cd "$(dirname "$0")"
command -v pg_ctlcluster >/dev/null || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql; }
pg_ctlcluster 15 main start 2>/dev/null || true
if su postgres -c "psql -c \"create user listasnegras password 'listasnegras'\" && createdb -O listasnegras listasnegras"; then
	PGPASSWORD=listasnegras psql -h localhost -U listasnegras -d listasnegras -f src/main/resources/listasnegras.sql
fi
