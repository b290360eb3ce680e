/**
 * GameScreen subclass that adds no members and keeps all inherited behaviour.
 */
public final class DefaultScreen extends GameScreen {
}
