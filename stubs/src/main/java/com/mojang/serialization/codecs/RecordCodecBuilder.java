// Stand-in for DataFixerUpper: builds a codec for a record from its field codecs and constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of record O with value type F (or, once applied, the whole record: F = O). */
public final class RecordCodecBuilder<O, F> {
    /**
     * Unlike DataFixerUpper, only records of exactly four fields can be built, because Instance
     * offers group with four arguments alone. Decoding and encoding stop at the first failing
     * field, so an error names that one field, while the library joins the messages of every
     * failing field.
     */
    private final Function<JsonObject, DataResult<F>> decoder;
    private final BiFunction<O, JsonObject, DataResult<Void>> encoder;

    private RecordCodecBuilder(Function<JsonObject, DataResult<F>> decoder, BiFunction<O, JsonObject, DataResult<Void>> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decode, (o, out) -> codec.encode(getter.apply(o), out));
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public DataResult<O> parse(JsonOps ops, JsonElement input) {
                if (input == null || !input.isJsonObject()) {
                    return DataResult.error(() -> "Not a JSON object: " + input);
                }
                return record.decoder.apply(input.getAsJsonObject());
            }

            @Override
            public DataResult<JsonElement> encodeStart(JsonOps ops, O value) {
                JsonObject out = new JsonObject();
                return record.encoder.apply(value, out).map(v -> out);
            }
        };
    }

    public static final class Instance<O> {
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    @FunctionalInterface
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                        RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return new RecordCodecBuilder<>(
                json -> f1.decoder.apply(json).flatMap(a -> f2.decoder.apply(json).flatMap(b -> f3.decoder.apply(json)
                    .flatMap(c -> f4.decoder.apply(json).map(d -> constructor.apply(a, b, c, d))))),
                (o, out) -> f1.encoder.apply(o, out).flatMap(v -> f2.encoder.apply(o, out))
                    .flatMap(v -> f3.encoder.apply(o, out)).flatMap(v -> f4.encoder.apply(o, out)));
        }
    }
}
