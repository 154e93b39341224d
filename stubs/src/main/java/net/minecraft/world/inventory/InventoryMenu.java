// Stand-in for Minecraft's InventoryMenu.
package net.minecraft.world.inventory;

public class InventoryMenu {
    /**
     * Sends the changed slots to the client; the stand-in client shows the server's inventory.
     */
    public void m_38946_() {
    }
}
