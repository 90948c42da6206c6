package jv.object;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PsPanelTest {

    @Test
    void updatePassesUpTheParentChainAndRefusesForeignEvents() {
        Object[] seen = new Object[1];
        PsUpdateIf top = event -> { seen[0] = event; return true; };
        PsPanel parent = new PsPanel();
        PsPanel child = new PsPanel();
        parent.setParent(top);
        child.setParent(parent);

        assertTrue(parent.update((Object) null));
        assertSame(parent, seen[0]);
        seen[0] = null;
        assertTrue(child.update(parent), "an update from the parent is accepted");
        assertSame(null, seen[0], "and is not passed back up");

        assertTrue(new PsPanel().update((Object) null), "the topmost panel accepts");
        assertFalse(child.update(new Object()));
        assertFalse(parent.update(child), "a plain panel does not take a child's update");
    }
}
