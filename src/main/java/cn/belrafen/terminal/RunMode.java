/*
 * Two constants only, with no fields or behaviour of their own.
 */
package cn.belrafen.terminal;

/**
 * 运行模式：正式环境或测试环境
 */
public enum RunMode {
	PRODUCTION, DEVELOPMENT
}
