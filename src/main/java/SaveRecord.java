/**
 * Holder for a user's profile fields and a seed value.
 */
public class SaveRecord {
	public String nickname;
	public String avatarUrl;
	public int rank;
	public int score;
	public int postCount;
	public int fanCount;
	public String signature;
	public String location;
	public int seed;
}
