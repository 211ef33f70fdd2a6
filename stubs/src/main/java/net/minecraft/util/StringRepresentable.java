// Stand-in for Minecraft 1.20.1: an enum value with a serialised (lowercase) name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
