/*
 * Reads and writes one player as a fixed field sequence on a data stream: a one-byte name length,
 * the name bytes, then position, speed, overall, slot, a two-byte value, listed rounds and team
 * index.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Player
{
	public String name;
	public byte position;
	public byte speed;
	public byte overall;
	public byte slot;
	public short value;
	public byte listedRounds;
	public byte teamIndex;
	
	/**
	 * Rounds a player can stay on a computer team's transfer list before it is taken off.
	 */
	public static int LISTED_ROUNDS_LIMIT = 4;
	
	/**
	 * Field order must match writeTo exactly. The length is one signed byte, so names are limited
	 * to 127 bytes.
	 */
	public Player(DataInputStream stream) throws IOException
	{
		// A length byte of 128 or more reads as negative, and the array allocation then throws
		// NegativeArraySizeException.
		byte length = stream.readByte();
		byte[] bytes = new byte[length];
		stream.read(bytes, 0, length);
		name = new String(bytes);
		
		position = stream.readByte();
		speed = stream.readByte();
		overall = stream.readByte();
		slot = stream.readByte();
		// Value is a signed short, so it holds -32768 to 32767.
		value = stream.readShort();
		listedRounds = stream.readByte();
		teamIndex = stream.readByte();
	}
	
	public void writeTo (DataOutputStream stream) throws IOException
	{
		// The char count is written as the byte count, so names must encode to one byte per
		// character.
		stream.writeByte(name.length());
		stream.write (name.getBytes(), 0, name.length());
		stream.writeByte(position);
		stream.writeByte(speed);
		stream.writeByte(overall);
		stream.writeByte(slot);
		stream.writeShort(value);
		stream.writeByte(listedRounds);
		stream.writeByte(teamIndex);
	}
}
