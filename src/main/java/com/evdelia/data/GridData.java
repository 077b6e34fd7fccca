package com.evdelia.data;

import java.io.Serializable;

/**
 * This class is used to store the values of a grid property. It stores the
 * following information
 * <ul>
 * <li> number of rows</li>
 * <li> number of columns</li>
 * <li> headers - one GridColumn a column</li>
 * <li> data - the cell values, row by row</li>
 * <ul>
 */
public class GridData implements Serializable
{

	/**
	 * Default serial id
	 */
	private static final long serialVersionUID = 1L;

	private int noOfRows;

	private int noOfColumns;

	private GridColumn[] headers;

	private String[][] data;

	public int getNoOfRows() {
		return noOfRows;
	}

	public void setNoOfRows(int noOfRows) {
		this.noOfRows = noOfRows;
	}

	public int getNoOfColumns() {
		return noOfColumns;
	}

	public void setNoOfColumns(int noOfColumns) {
		this.noOfColumns = noOfColumns;
	}

	public GridColumn[] getHeaders() {
		return headers;
	}

	public void setHeaders(GridColumn[] headers) {
		this.headers = headers;
	}

	public String[][] getData() {
		return data;
	}

	public void setData(String[][] data) {
		this.data = data;
	}
}
