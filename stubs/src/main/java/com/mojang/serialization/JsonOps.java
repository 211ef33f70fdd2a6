// Stand-in for DataFixerUpper: selects JSON (Gson JsonElement) as the format codecs read and write.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
