# MIPS-X: reads a number n and prints the sum 1 + 2 + ... + n.
# The syscall number goes in $0, its argument in $2 (and $3); read_int returns in $0.
	.data
prompt:	.asciiz	"n? "
answer:	.asciiz	"sum = "

	.text
main:	li	$0, 4		#**"print the prompt"
	la	$2, prompt
	syscall
	li	$0, 5		# read n
	syscall
	move	$10, $0
	li	$11, 0		# $11 = 1 + ... + $10
	li	$12, 0
	sgt	$13, $10, 0
	beq	$13, $12, done
loop:	addu	$11, $11, $10
	subu	$10, $10, 1
	bne	$10, $12, loop
done:	li	$0, 4
	la	$2, answer
	syscall
	li	$0, 1		# print the sum
	move	$2, $11
	syscall
	li	$0, 11
	li	$2, '\n'
	syscall
	li	$0, 10		# exit
	syscall
