// Stand-in for DataFixerUpper: reads and writes a value as JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Optional;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper's codecs, which work with any DynamicOps, these read and write only Gson
 * JSON. The ops argument of parse and encodeStart is ignored, and the field codecs always call the
 * element codec with JsonOps.INSTANCE.
 */
public interface Codec<A> {
    DataResult<A> parse(JsonOps ops, JsonElement input);

    DataResult<JsonElement> encodeStart(JsonOps ops, A value);

    Codec<Double> DOUBLE = number(Number::doubleValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Boolean> BOOL = primitive(p -> p.isBoolean() ? Optional.of(p.getAsBoolean()) : Optional.empty(), JsonPrimitive::new);
    Codec<String> STRING = primitive(p -> p.isString() ? Optional.of(p.getAsString()) : Optional.empty(), JsonPrimitive::new);

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return primitive(p -> p.isNumber() ? Optional.of(convert.apply(p.getAsNumber())) : Optional.empty(), JsonPrimitive::new);
    }

    private static <V> Codec<V> primitive(Function<JsonPrimitive, Optional<V>> read, Function<V, JsonElement> write) {
        return new Codec<>() {
            @Override
            public DataResult<V> parse(JsonOps ops, JsonElement input) {
                Optional<V> value = input != null && input.isJsonPrimitive() ? read.apply(input.getAsJsonPrimitive()) : Optional.empty();
                return value.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a valid value: " + input));
            }

            @Override
            public DataResult<JsonElement> encodeStart(JsonOps ops, V value) {
                return DataResult.success(write.apply(value));
            }
        };
    }

    /** Required field: missing or invalid is an error. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(com.google.gson.JsonObject input) {
                JsonElement value = input.get(name);
                return value == null ? DataResult.error(() -> "No key " + name + " in " + input) : codec.parse(JsonOps.INSTANCE, value);
            }

            @Override
            public DataResult<Void> encode(A value, com.google.gson.JsonObject output) {
                return codec.encodeStart(JsonOps.INSTANCE, value).map(json -> {
                    output.add(name, json);
                    return null;
                });
            }
        };
    }

    /** Optional field: missing or invalid (lenient, as in 1.20.1) decodes to empty; empty is not written. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public DataResult<Optional<A>> decode(com.google.gson.JsonObject input) {
                JsonElement value = input.get(name);
                return DataResult.success(value == null ? Optional.empty() : codec.parse(JsonOps.INSTANCE, value).result());
            }

            @Override
            public DataResult<Void> encode(Optional<A> value, com.google.gson.JsonObject output) {
                if (value.isEmpty()) {
                    return DataResult.success(null);
                }
                return codec.encodeStart(JsonOps.INSTANCE, value.get()).map(json -> {
                    output.add(name, json);
                    return null;
                });
            }
        };
    }
}
