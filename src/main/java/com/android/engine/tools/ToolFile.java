/*
 * Reads named data entries from a packed asset archive and reads UTF-16LE text assets. The archive
 * holds a header, then an index of fixed-size entries, then the data. fileOpen parses the header
 * and index into the instance fields and keeps a read mark. fileReadData then seeks each named
 * entry from that mark and reverses a per-byte shift. fileClose clears the fields and closes the
 * stream, so calls should run in the order fileOpen, fileReadData, fileClose. The two-argument
 * fileReadData does all of this in one call.
 */
package com.android.engine.tools;

import android.content.res.AssetManager;

import com.android.tcdzc._Project;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * 文件归档
 */
public class ToolFile
{

	// 常量参数
	private static final byte FILE_HEADER_SIZE = 1 + 4 + 1 + 1 + 4 + 4;
	/**
	 * The header takes 15 bytes (byte, int, byte, byte, int, int). Each index entry takes 76
	 * bytes: 32 chars of 2 bytes each, then an int size and a long offset.
	 */
	private static final byte DATA_NAME_SIZE = 32;
	// 名称按char存储，每个char占两个字节
	private static final byte DATA_INFO_SIZE = DATA_NAME_SIZE * 2 + 4 + 8;

	// 文件信息
	private int dataNumber;
	/**
	 * Mode 1 subtracts password from each byte and mode 2 adds it. Only indices from passwordStart
	 * up to, but not including, passwordEnd are changed.
	 */
	private byte passwordMode;
	private byte password;
	private int passwordStart;
	private int passwordEnd;

	// 数据信息
	private char dataName[][];
	private int dataSize[];
	private long dataOffset[];

	// 读取标识
	private long readMark;

	// 打开文件
	public DataInputStream fileOpen(String fileName)
	{
		// If the asset cannot be opened, the readByte below fails and the error is printed. The
		// returned stream then wraps null, and no entry is found in it.
		AssetManager am = null;
		InputStream is = null;
		DataInputStream dis;
		
		am = _Project.mContext.getAssets();
		try {
			is = am.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		dis = new DataInputStream(is);
		try
		{
			// The start is marked, so that an entry before the read mark can be read again.
			dis.mark(Integer.MAX_VALUE);
			// 读入文件头数据
			dis.readByte();
			dataNumber = dis.readInt();
			passwordMode = dis.readByte();
			password = dis.readByte();
			passwordStart = dis.readInt();
			passwordEnd = dis.readInt();

			// 读入数据信息
			dataName = new char[dataNumber][DATA_NAME_SIZE];
			dataSize = new int[dataNumber];
			dataOffset = new long[dataNumber];
			for (int i = 0; i < dataNumber; i++)
			{
				for (int j = 0; j < dataName[i].length; j++)
				{
					dataName[i][j] = dis.readChar();
				}
				dataSize[i] = dis.readInt();
				dataOffset[i] = dis.readLong();
			}

			// 设置读取标记
			readMark = FILE_HEADER_SIZE + dataNumber * DATA_INFO_SIZE;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// With the count at zero, every later lookup misses and fileReadData returns null.
			dataNumber = 0;
		}
		return dis;
	}

	// 关闭文件
	public void fileClose(DataInputStream dis)
	{
		// 释放文件头
		dataNumber = 0;
		passwordMode = 0;
		password = 0;

		// 释放数据名称信息
		dataName = null;
		dataSize = null;
		dataOffset = null;
		readMark = 0;

		try
		{
			dis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// 读取数据
	public byte[] fileReadData(DataInputStream dis, String name)
	{
		byte buff[] = null;
		try
		{
			// 查找数据序号
			int dataIndex = -1;
			for (int i = 0; i < dataNumber; i++)
			{
				// Names are padded to 32 chars, so trim strips the padding before the exact
				// comparison. With duplicate names, the first entry wins.
				String s = new String(dataName[i]).trim();
				if (s.equals(name))
				{
					// 序号找到
					dataIndex = i;
					break;
				}
			}

			// 序号找到，读取数据
			if (dataIndex != -1)
			{
				// 位置跳转
				if (dataOffset[dataIndex] < readMark)
				{
					// The stream only moves forward, so an entry that lies before the current
					// position needs a rewind to the marked start. readMark then counts from byte
					// 0 again.
					dis.reset();
					readMark = 0;
				}
				// The skip equals the entry offset minus the current position. For example, with 3
				// entries the first read starts at 15 + 3 * 76 = 243, so an entry at offset 300
				// skips 57 bytes.
				dis.skipBytes((int) (dataOffset[dataIndex] - readMark));

				// 读数据
				int dataLength = dataSize[dataIndex];
				buff = new byte[dataLength];
				dis.readFully(buff, 0, dataLength);

				// 设置新的读取标记
				readMark = dataOffset[dataIndex] + dataLength;

				// 将数据还原
				if (passwordMode != 0)
				{
					// The range is clamped to the buffer. For example, start -5 and end 100 on a
					// 40-byte entry restores indices 0 to 39.
					int s = passwordStart, e = passwordEnd;
					if (s < 0)
					{
						s = 0;
					}
					if (e > buff.length)
					{
						e = buff.length;
					}
					for (int i = s; i < e; i++)
					{
						switch (passwordMode)
						{
						case 1:
							// Byte arithmetic wraps modulo 256. For example, a stored 5 with
							// password 10 becomes -5 (0xFB).
							buff[i] -= password;
							break;
						case 2:
							buff[i] += password;
							break;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return buff;
	}
	
	/**
	 * This is a one-shot read that uses locals only, leaving the instance fields alone. Any
	 * exception yields null without printing, and the stream is closed either way.
	 */
	public byte[] fileReadData(String fileName, String dataName)
	{
		AssetManager am = null;
		InputStream is = null;
		DataInputStream dis;
		
	
		am = _Project.mContext.getAssets();
		try {
			is = am.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		dis = new DataInputStream(is);
		byte buff[] = null;
		try
		{
			// 读入文件头数据
			dis.readByte();
			// These are locals that shadow the fields, so a stream open in fileOpen is left
			// untouched.
			int dataNumber = dis.readInt();
			byte passwordMode = dis.readByte();
			byte password = dis.readByte();
			int passwordStart = dis.readInt();
			int passwordEnd = dis.readInt();

			// 读入数据信息
			char dataNames[][] = new char[dataNumber][DATA_NAME_SIZE];
			int dataSize[] = new int[dataNumber];
			long dataOffset[] = new long[dataNumber];
			for (int i = 0; i < dataNumber; i++)
			{
				for (int j = 0; j < dataNames[i].length; j++)
				{
					dataNames[i][j] = dis.readChar();
				}
				dataSize[i] = dis.readInt();
				dataOffset[i] = dis.readLong();
			}

			// 设置读取标记
			long readMark = FILE_HEADER_SIZE + dataNumber * DATA_INFO_SIZE;

			// 查找数据序号
			int dataIndex = -1;
			for (int i = 0; i < dataNumber; i++)
			{
				String s = new String(dataNames[i]).trim();
				if (s.equals(dataName))
				{
					// 序号找到
					dataIndex = i;
					break;
				}
			}

			// 序号找到，读取数据
			if (dataIndex != -1)
			{
				// 位置跳转
				dis.skipBytes((int) (dataOffset[dataIndex] - readMark));

				// 读数据
				int dataLength = dataSize[dataIndex];
				buff = new byte[dataLength];
				dis.readFully(buff, 0, dataLength);

				// 设置新的读取标记
				readMark = dataOffset[dataIndex] + dataLength;

				// 将数据还原
				if (passwordMode != 0)
				{
					int s = passwordStart, e = passwordEnd;
					if (s < 0)
					{
						s = 0;
					}
					if (e > buff.length)
					{
						e = buff.length;
					}
					for (int i = s; i < e; i++)
					{
						switch (passwordMode)
						{
						case 1:
							buff[i] -= password;
							break;
						case 2:
							buff[i] += password;
							break;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			buff = null;
		}
		finally
		{
			try
			{
				dis.close();
			}
			catch (Exception e)
			{
			}
		}
		return buff;
	}

	/**
	 * 以Unicode编码的文本文件
	 * <p>
	 * 文件头标记是0xff,0xfe
	 * 
	 * @param path
	 *            资源路径
	 * @throws Exception
	 */
	public static String readFileUnicode(String path) throws Exception
	{
		String returner = null;

		if (path == null)
			return null;

		// 文字文件随程序放在assets中
		InputStream is = _Project.mContext.getAssets().open(path);

		if (is == null)
			return null;

		try
		{
			StringBuffer sb = new StringBuffer();

			// 每次读取两个字节，低字节在前
			int ch1 = is.read();
			int ch2 = is.read();
			// Only text that starts with the 0xFF 0xFE mark is decoded. Any other start returns
			// null.
			if (ch1 == 0xff && ch2 == 0xfe)
			{
				while (true)
				{
					ch1 = is.read();
					ch2 = is.read();
					// read returns -1 at the end, so the loop stops when either byte is missing,
					// and a trailing odd byte is dropped.
					if ((ch1 | ch2) < 0)
						break;
					// The second byte is the high byte. For example, 0x41 then 0x00 gives 'A'.
					sb.append((char) ((ch2 << 8 | ch1) & 0xffff));
				}
				returner = sb.toString();
			}

		}
		catch (Exception ex)
		{
			throw ex;
		}
		finally
		{
			is.close();
		}

		return returner;
	}
}
