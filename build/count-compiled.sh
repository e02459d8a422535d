#!/usr/bin/env bash
# Prints how many of the first commit's source files the build compiled: a file counts when it stands in the
# compiled source tree, or when it was a split part (A.N.java/A.N.kt) whose lines now stand in A.
# Usage: count-compiled.sh ROOT COMPILED_SRC_DIR
root="$1"; src="$2"
first=189e057c2bdd7520bba92f26b34317c670d33833
git -C "$root" ls-tree -r --name-only "$first" src/main/java | sed 's#^src/main/java/##' | {
    total=0; n=0
    while read -r f; do
        total=$((total + 1))
        base=$(echo "$f" | sed -E 's#\.[0-9]+\.(java|kt)$#.\1#')
        if [ -f "$src/$f" ] || { [ "$base" != "$f" ] && [ ! -f "$root/src/main/java/$f" ] && [ -f "$src/$base" ]; }; then
            n=$((n + 1))
        fi
    done
    echo "compiled $n of $total first-commit source files"
}
