/**
 * フロア内の座標を保持するクラス　
 * DungeonFloor#wall_list / DungeonFloor#item_listに所持されるインスタンスのクラスとして使用される
 */
public class FloorPoint {
	public int x;
	public int y;

	FloorPoint(int _x,int _y){
		x = _x;
		y = _y;
	}

	/**
	 * Equal when both coordinates match; null or other types are unequal.
	 */
	public boolean equals(Object o){
		FloorPoint obj = (o instanceof FloorPoint) ? (FloorPoint)o : null;
		if (obj != null && x == obj.x && y == obj.y) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * For (3,2) this gives 3 + 512 = 515.
	 */
	public int hashCode() {
		return x + (y << 8);
	}
}
