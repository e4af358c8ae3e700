/*
 * Pairs one, two or three textures with tint colours for drawing a ball. Each constructor makes
 * both arrays the same length and puts texture i with colour i, so a renderer can walk the two
 * arrays together, one layer per index.
 */
package com.talvario.totalpool.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class BallRender {
	public Texture[] textures;
	public Color[] colours;
	
	public BallRender (Texture texture, Color colour) {
		textures = new Texture[1];
		colours = new Color[1];
		
		textures[0] = texture;
		colours[0] = colour;
	}
	
	public BallRender (Texture texture0, Color colour0, Texture texture1, Color colour1) {
		textures = new Texture[2];
		colours = new Color[2];
		
		textures[0] = texture0;
		colours[0] = colour0;
		
		textures[1] = texture1;
		colours[1] = colour1;
	}
	
	public BallRender (Texture texture0, Color colour0, Texture texture1, Color colour1, Texture texture2, Color colour2) {
		textures = new Texture[3];
		colours = new Color[3];
		
		textures[0] = texture0;
		colours[0] = colour0;
		
		textures[1] = texture1;
		colours[1] = colour1;
		
		textures[2] = texture2;
		colours[2] = colour2;
	}
}
