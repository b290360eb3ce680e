public class Entity {
	public PlayerSeat menu;
	public Direction storage;

	/**
	 * Both parts are built from the same ability level.
	 */
	public Entity(int abilityLevel) {
		this.menu = new PlayerSeat(abilityLevel);
		this.storage = new Direction(abilityLevel);
	}
}
