// Stand-in for Minecraft 1.20.1: a block state property holding a Direction.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    protected DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class);
        this.values = List.copyOf(values);
    }

    public static DirectionProperty create(String name, Direction... values) {
        return new DirectionProperty(name, List.of(values));
    }

    @Override
    public Collection<Direction> getPossibleValues() { return values; }

    @Override
    public String getName(Direction value) { return value.getName(); }

    @Override
    public Optional<Direction> getValue(String text) {
        for (Direction d : values) {
            if (d.getName().equals(text)) return Optional.of(d);
        }
        return Optional.empty();
    }
}
