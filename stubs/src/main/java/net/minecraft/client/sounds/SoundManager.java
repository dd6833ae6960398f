// Stand-in for Minecraft: the sound engine, which can be paused and resumed.
package net.minecraft.client.sounds;

import standin.Host;

public class SoundManager {
    public boolean paused;

    /** pause. */
    public void m_120391_() {
        if (!paused) Host.say("sounds paused");
        paused = true;
    }

    /** resume. */
    public void m_120407_() {
        if (paused) Host.say("sounds resumed");
        paused = false;
    }
}
