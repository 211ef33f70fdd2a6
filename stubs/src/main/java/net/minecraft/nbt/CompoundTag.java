// Stand-in for Minecraft 1.20.1: named-tag map (byte, short, int, long, float, double, string, compound).
package net.minecraft.nbt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    /** Values are Byte, Short, Integer, Long, Float, Double, String or CompoundTag. */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putLong */
    public void m_128356_(String key, long value) { values.put(key, value); }

    /** getLong (0 when absent or not numeric) */
    public long m_128454_(String key) { return number(key).longValue(); }

    public void putLong(String key, long value) { m_128356_(key, value); }

    public long getLong(String key) { return m_128454_(key); }

    public void putInt(String key, int value) { values.put(key, value); }

    public int getInt(String key) { return number(key).intValue(); }

    public void putFloat(String key, float value) { values.put(key, value); }

    public float getFloat(String key) { return number(key).floatValue(); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    /**
     * A null value is stored here; Minecraft rejects it with an exception.
     */
    public void put(String key, CompoundTag value) { values.put(key, value); }

    /** The nested compound, or a new empty one when absent. */
    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public boolean isEmpty() { return values.isEmpty(); }

    /** Read-only view of the raw values. */
    public Map<String, Object> asMap() { return Collections.unmodifiableMap(values); }

    /** Stores a raw value of one of the supported types. */
    public void putRaw(String key, Object value) {
        if (!(value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long
                || value instanceof Float || value instanceof Double || value instanceof String || value instanceof CompoundTag)) {
            throw new IllegalArgumentException("Unsupported tag value: " + value);
        }
        values.put(key, value);
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        values.forEach((k, v) -> {
            if (sb.length() > 1) sb.append(',');
            sb.append(k).append(':');
            if (v instanceof String s) sb.append('"').append(s.replace("\"", "\\\"")).append('"');
            else sb.append(v).append(v instanceof Long ? "L" : v instanceof Byte ? "b" : v instanceof Short ? "s"
                    : v instanceof Float ? "f" : v instanceof Double ? "d" : "");
        });
        return sb.append('}').toString();
    }
}
