// Stand-in for Minecraft's SignBlockEntity: the front and back text of a sign.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import standin.Launcher;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(BlockPos pos) {
        super(pos);
    }

    public SignText m_277142_() {
        return frontText;
    }

    /**
     * This returns nothing, where Minecraft's returns whether the text changed; the stub only logs
     * the new text.
     */
    public void m_276956_(SignText text, boolean front) {
        if (front)
            frontText = text;
        else
            backText = text;
        Launcher.log("world", "sign " + pos + (front ? " front " : " back ") + text);
    }
}
