public class Entity {
	public PlayerSeat player;
	public Direction outfit;

	/**
	 * Both parts are built from the same wind.
	 */
	public Entity(int wind) {
		this.player = new PlayerSeat(wind);
		this.outfit = new Direction(wind);
	}
}
