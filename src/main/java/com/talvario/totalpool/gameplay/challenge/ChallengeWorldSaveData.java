/*
 * Declares no fields or methods, so it holds no per-world state.
 */
package com.talvario.totalpool.gameplay.challenge;

public class ChallengeWorldSaveData {

}
