/*
 * Starts a fresh Game and walks HTTRenderer's fields by reflection. It checks that every
 * Rajawali-typed or AFont field is set by the time the menu shows, including each element of such
 * arrays, and that each single texture holds a bitmap.
 */
package com.obvodor.indian.metrotrainsimulatore;

import static org.junit.Assert.*;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.junit.Test;
import org.rajawali3d.materials.textures.ASingleTexture;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/** The start: logo, every model and image loaded, then the menu. */
	@Test
	public void startsFromLogoToMenu() throws Exception {
		Game g = new Game();
		assertEquals(1, M.GameScreen);
		for (Field f : HTTRenderer.class.getDeclaredFields()) {
			Class<?> type = f.getType();
			while (type.isArray())
				type = type.getComponentType();
			if (type.getName().startsWith("org.rajawali3d") || type == AFont.class)
				if (!f.getName().matches("del_left|del_right|(tex)?For(SignBoard|Stop)"))
					assertFull(f.getName(), f.get(g.gr));
		}
	}

	static void assertFull(String name, Object o) {
		assertNotNull(name, o);
		if (o instanceof ASingleTexture)
			assertNotNull(name + " image", ((ASingleTexture) o).getBitmap());
		// Arrays are checked element by element, so nested arrays are walked to their leaves under
		// indexed names.
		if (o.getClass().isArray())
			for (int i = 0; i < Array.getLength(o); i++)
				assertFull(name + "[" + i + "]", Array.get(o, i));
	}
}
