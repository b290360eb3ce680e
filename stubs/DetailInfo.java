/**
 * Stand-in for the community SDK core's screen detail: the type of ExtraInfo.detail.
 */
public class DetailInfo {
}
