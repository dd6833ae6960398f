// Stand-in for Forge's registries: posted on the mod bus by the loader; deferred registers fill in.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
