/**
 * Stand-in for the community SDK core's list data: the type of RequestParams.listData.
 */
public class DataList {
}
