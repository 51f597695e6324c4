/*
 * Game modes accepted by DataClass.loadGameMode; only the normal game exists.
 */
package bradera.gamingtogo.ger.bradera.Data;

public enum GameMode {
    NORMAL_GAME;
}
